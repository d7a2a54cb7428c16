package com.talrera.compose.oaid;

import androidx.annotation.Nullable;

/**
 * Answer of the device-id (OAID) lookup of ComposeManager.injectIMEI.
 */
public interface AppIdsUpdater {
    void onIdsValid(@Nullable String oaid);

    void onIdCertExpired();
}
