package com.heytap.familyguard.member.securityevent.request

import androidx.annotation.Keep

/**
 * Body of a security-event call that no caller in the app makes yet; it carries no field.
 */
@Keep
class DownloadEventRequestByClient
