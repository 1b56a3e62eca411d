package com.platform.usercenter.sdk.verifysystembasic.webview.executor

/** Web page call that fetches the captcha page, bound in VerifySysBasicUiModule. */
class GetCaptchaExecutor
