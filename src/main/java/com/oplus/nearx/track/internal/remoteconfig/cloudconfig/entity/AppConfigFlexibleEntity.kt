package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

/** A config entity of the tracking SDK; the app's code reads none of its fields. */
class AppConfigFlexibleEntity
