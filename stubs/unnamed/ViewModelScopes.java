// Stands in for androidx.lifecycle's viewModelScope extension (AAR-only).
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public final class ViewModelScopes {
    private ViewModelScopes() {
    }

    public static CoroutineScope of(LifecycleViewModel viewModel) {
        return viewModel.viewModelScope;
    }
}
