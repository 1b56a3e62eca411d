/*
 * Entry point a component calls to fill CaptureActivity's injected fields.
 */
package com.heytap.familyguard.qrcode.outer;

public interface CaptureActivity_GeneratedInjector {
  void injectCaptureActivity(CaptureActivity captureActivity);
}
