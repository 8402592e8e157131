/*
 * Forwards each process start to AppModel.appWentForeground, holding the model weakly and skipping
 * the call if it has been cleared.
 */
package com.jalrelix.surveys.scenes.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class ForegroundObserver(model: AppModel) : DefaultLifecycleObserver {
    private var modelRef = WeakReference(model)

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        modelRef.get()?.appWentForeground()
    }
}
