/*
 * Pairs an IP address with its country code as a plain value holder.
 */
package com.melsatra.statistical

data class IpInfo(val country_code: String, val ip: String)
