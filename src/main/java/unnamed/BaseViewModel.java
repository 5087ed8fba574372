/*
 * An abstract view-model layer that adds no members to LifecycleViewModel.
 */
package unnamed;

public abstract class BaseViewModel extends LifecycleViewModel {
}
