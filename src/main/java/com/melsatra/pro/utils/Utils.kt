/*
 * Standalone helpers with no shared state. They read an Android strings resource file into a
 * name-to-text map with SAX, format durations, GMT offsets and dates, convert dp to pixels and
 * turn an int into dotted IPv4. Only formatDate changes an argument, the formatter it is given.
 */
package com.melsatra.pro.utils

import android.content.Context
import android.text.TextUtils
import org.xml.sax.Attributes
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory

/**
 * Returns the text starting five characters after the last slash, or null for null input. For
 * dir/abcdXYZ the slash is at 3, so the result is XYZ; with no slash the first four characters are
 * skipped.
 */
val spiltFilenameToDateTimeStr = { fileName: String? ->
    fileName?.substring(fileName.lastIndexOf("/") + 5)
}

fun parseXmlStringFile(path: String): HashMap<String, String> {
    val stringsMap: HashMap<String, String> = HashMap()

    val factory: SAXParserFactory = SAXParserFactory.newInstance()
    try {
        factory.newSAXParser().parse(
            File(path),
            object : DefaultHandler() {
                lateinit var mCurElementName: String
                lateinit var mCurStringName: String

                // Never load external entities referenced by the document
                override fun resolveEntity(publicId: String?, systemId: String?): InputSource {
                    return InputSource(StringReader(""))
                }

                // Clearing at document start, and again in each catch, means a failed parse
                // returns an empty map rather than partial entries.
                override fun startDocument() {
                    super.startDocument()
                    stringsMap.clear()
                }

                override fun endDocument() {
                    super.endDocument()
                    Timber.i("parse xml to hashmap success!!!! $path")
                }

                override fun startElement(
                    uri: String,
                    localName: String,
                    qName: String,
                    attributes: Attributes
                ) {
                    super.startElement(uri, localName, qName, attributes)
                    mCurElementName = qName
                    if ("string" == mCurElementName) {
                        for (i in 0 until attributes.length) {
                            if (attributes.getQName(i) == "name") {
                                mCurStringName = attributes.getValue(i)
                            }
                        }
                    }
                }

                // Resetting both fields means text that arrives after a closing tag, such as
                // whitespace between elements, is not stored.
                override fun endElement(uri: String, localName: String, qName: String) {
                    super.endElement(uri, localName, qName)
                    mCurElementName = ""
                    mCurStringName = ""
                }

                override fun characters(ch: CharArray, start: Int, length: Int) {
                    super.characters(ch, start, length)
                    // Each chunk has the \n, \' and \t escapes of the resource format turned into
                    // a newline, apostrophe and tab before it is stored.
                    if ("string" == mCurElementName) {
                        if (!TextUtils.isEmpty(mCurStringName)) {
                            val value = String(ch, start, length)
                                .replace("\\n", "\n")
                                .replace("\\'", "'")
                                .replace("\\t", "\t")

                            // The parser may deliver one element's text in several calls, so later
                            // chunks are appended to what is already stored for that name.
                            stringsMap[mCurStringName]?.let {
                                stringsMap.put(mCurStringName, it + value)
                            } ?: stringsMap.put(mCurStringName, value)
                        }
                    }
                }
            }
        )
    } catch (e: SAXException) {
        Timber.e("parse xml to hashmap fail!!!! $path")
        e.printStackTrace()
        stringsMap.clear()
    } catch (e: IOException) {
        Timber.e("parse xml to hashmap fail!!!! $path")
        e.printStackTrace()
        stringsMap.clear()
    } catch (e: ParserConfigurationException) {
        Timber.e("parse xml to hashmap fail!!!! $path")
        e.printStackTrace()
        stringsMap.clear()
    }

    return stringsMap
}

/**
 * 将秒转换成 00:00:00
 */
fun formatSecondToString(totalSeconds: Long): String {
    // Negative input is clamped to zero and hours are not wrapped, so 3725 gives 01:02:05 and
    // 90000 gives 25:00:00.
    val second_begin = if (totalSeconds < 0L) 0L else totalSeconds
    val mFormatBuilder = StringBuilder()
    val mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
    val seconds = second_begin % 60
    val minutes = second_begin / 60 % 60
    val hours = second_begin / 3600
    mFormatBuilder.setLength(0)
    return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
}

/**
 * 计算剩余的时间
 */
fun calcLeftTime(originBitrate: Int, stitchBitrate: Int, free: Double) =
    formatSecondToString(
        ((free - 1024) * 8 * 1000 /
                (6.0 * (originBitrate + 128.0) + (stitchBitrate + 128.0))).toLong()
    )

fun createGmtOffsetString(
    includeGmt: Boolean = true,
    includeMinuteSeparator: Boolean = true,
    offsetMillis: Int,
): String {
    // Integer division truncates toward zero before the sign is split off, so -19800000 ms gives
    // -330 minutes and then GMT-05:30.
    var offsetMinutes = offsetMillis / 60000
    var sign = '+'.toInt()
    if (offsetMinutes < 0) {
        sign = '-'.toInt()
        offsetMinutes = -offsetMinutes
    }
    val builder = StringBuilder(9)
    if (includeGmt) {
        builder.append("GMT")
    }
    builder.append(sign.toChar())
    appendNumber(builder, 2, offsetMinutes / 60)
    if (includeMinuteSeparator) {
        builder.append(':')
    }
    appendNumber(builder, 2, offsetMinutes % 60)
    return builder.toString()
}

/**
 * Left-pads with zeros up to count digits but never truncates, so 7 becomes 07 and 123 stays 123.
 */
private fun appendNumber(builder: StringBuilder, count: Int, value: Int) {
    val string = value.toString()
    for (i in 0 until count - string.length) {
        builder.append('0')
    }
    builder.append(string)
}

fun formatDate(date: Date, timeZone: TimeZone, sdf: SimpleDateFormat): String {
    // The time zone stays set on the caller's formatter after the call, so a shared
    // SimpleDateFormat also changes for later users.
    sdf.timeZone = timeZone
    return sdf.format(date)
}

fun dp2px(context: Context, dpValue: Float): Float {
    val scale = context.resources.displayMetrics.density
    // The 0.5 offset is added but the result stays a Float, so density 2.0 and 10 dp give 20.5.
    return dpValue * scale + 0.5f
}

/**
 * ip int->String
 */
fun intToIp(i: Int): String {
    // The lowest byte becomes the first octet, so 0x0100A8C0 gives 192.168.0.1.
    return ((i and 0xFF).toString() + "."
            + (i shr 8 and 0xFF) + "."
            + (i shr 16 and 0xFF) + "."
            + (i shr 24 and 0xFF))
}
