// Stand-in for HeyTap push's AppPushService: the same push receiver service as PushService.
package com.heytap.mcssdk;

public class AppPushService extends PushService {
}
