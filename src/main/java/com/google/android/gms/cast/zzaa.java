/*
 * Completion callback for a Task<Void> held by a CastRemoteDisplayLocalService: it passes a
 * success or failure text to the service's zzdn and then, in both cases, calls the static
 * access$7900 with the service and null.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService zzeke;

    zzaa(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        this.zzeke = castRemoteDisplayLocalService;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> result) {
        if (result.isSuccessful()) {
            this.zzeke.zzdn("remote display stopped");
        } else {
            this.zzeke.zzdn("Unable to stop the remote display, result unsuccessful");
        }
        CastRemoteDisplayLocalService.access$7900(this.zzeke, null);
    }
}
