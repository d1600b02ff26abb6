/*
 * Groups event records under an app name; records is mutable so makeStatistic can append to it.
 */
package com.melsatra.statistical

data class Statistic(val app: String, val records: MutableList<Record>)
