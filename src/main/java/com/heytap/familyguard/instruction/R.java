package com.heytap.familyguard.instruction;

public final class R {
    private R() {
    }
}
