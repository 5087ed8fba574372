package unnamed

import android.app.Activity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.update

/**
 * AppViewModel's account actions, each a suspending action of no arguments for runExclusive:
 * kind 0 signs in with the activity, keeps the session and connects signaling; kind 1 stops the
 * stream, disconnects signaling, logs out and forgets the session.
 */
class AccountAction(private val viewModel: AppViewModel, private val activity: Activity?, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(continuation: Any?): Any? =
        suspend { if (kind == 0) signIn() else signOut() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private suspend fun signIn() {
        set(SIGNING_IN, signingIn = true)
        val result = try {
            viewModel.signInManager.signInWithCredentialManager(activity!!)
        } finally {
            set(SIGNING_IN)
        }
        result.fold({ auth ->
            val session = AuthSession(auth.access_token, auth.refresh_token, auth.user?.google_sub, auth.user?.email, auth.user?.name, auth.stun_urls)
            viewModel.authStore.saveSession(session)
            set(SESSION, session = session)
            viewModel.signalingClient.connect()
        }, { set(MESSAGE, message = it.message) })
    }

    private suspend fun signOut() {
        viewModel.stopStream(true)
        viewModel.signalingClient.disconnect()
        viewModel.signInManager.clearCredentials()
        set(SESSION)
    }

    /** The state with the fields named in [fields] set from the arguments, the others kept. */
    private fun set(fields: Int, session: AuthSession? = null, signingIn: Boolean = false, message: String? = null) =
        viewModel.stateFlow.update {
            ConnectionState.copy(it as ConnectionState, null, session, null, signingIn, false, message, null, null, null, null, null, null, null, null, null, 0, false, null, 0f, false, false, ALL xor fields)
        }

    private companion object {
        // ConnectionState.copy's mask bits: 1 session, 3 signingIn, 5 message, of 21 fields.
        const val SESSION = 1 shl 1
        const val SIGNING_IN = 1 shl 3
        const val MESSAGE = 1 shl 5
        const val ALL = (1 shl 21) - 1
    }
}
