// Stand-in for the account verification SDK: the parameters of one verify request (the kind of
// operation, and whether it comes through the open SDK).
package com.platform.usercenter.sdk.verifysystembasic.data

class VerifyBusinessParamConfig private constructor(
    val operateType: String?,
    val isOpen: Boolean
) {
    fun newBuilder(): Builder = Builder().operateType(operateType).isOpen(isOpen)

    class Builder {
        private var operateType: String? = null
        private var isOpen = false

        fun operateType(operateType: String?): Builder = apply { this.operateType = operateType }

        fun isOpen(isOpen: Boolean): Builder = apply { this.isOpen = isOpen }

        fun create(): VerifyBusinessParamConfig = VerifyBusinessParamConfig(operateType, isOpen)
    }
}
