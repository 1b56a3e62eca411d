/*
 * Maps each region code to the base host used for configuration requests.
 */
package com.heytap.baselib.cloudctrl.database

fun AreaCode.configUrl(): String {
     // The when is exhaustive over the enum, so adding a region requires adding a host here.
     return when(this){
         AreaCode.CN -> "https://appconf.example"
         AreaCode.SEA -> "https://appconf-sgp.example"
         AreaCode.EU -> "https://appconf-eu.example"
         AreaCode.SA -> "https://appconf-in.example"
     }
}
