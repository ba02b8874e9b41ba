/*
 * Runnable that, when run, hands the stored service and NotificationSettings to the static
 * CastRemoteDisplayLocalService.access$7000, so that call can be queued and run later.
 */
package com.google.android.gms.cast;

final class zzy implements Runnable {
    private CastRemoteDisplayLocalService zzeke;
    private CastRemoteDisplayLocalService.NotificationSettings zzekh;

    zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings notificationSettings) {
        this.zzeke = service;
        this.zzekh = notificationSettings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$7000(this.zzeke, this.zzekh);
    }
}
