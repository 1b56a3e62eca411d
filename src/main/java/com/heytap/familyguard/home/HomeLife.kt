/*
 * A single home-life article with its title, cover, content link and list position.
 */
package com.heytap.familyguard.home

open class HomeLife(val id: String, val title: String, val coverImageUrl: String, val contentUrl: String, val index: Int)
