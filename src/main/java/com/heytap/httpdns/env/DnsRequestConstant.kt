package com.heytap.httpdns.env

class DnsRequestConstant {

    /**
     * Plain vals rather than const, so each read goes through a companion getter.
     */
    companion object {
        /**
         * 强制使用本地 DNS
         */
        val FORCE_LOCAL = "CODE_FORCE_LOCAL"

        /**
         * unit set
         */
        val DOMAIN_UNIT_SET = "DOMAIN_UNIT_SET"

        /**
         * host not in white list
         */
        val HOST_IN_WHITE_LIST = "CODE_HOST_NOT_IN_WHITE_LIST"

    }
}
