package com.melsatra.pro.utils

import org.w3c.dom.Element
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Reads an Android strings file (`<resources><string name="...">text</string>...`) into a map from
 * each name to its text, with the \' \" and \n escapes resolved as in the app's own resources.
 */
fun parseXmlStringFile(path: String): HashMap<String, String> {
    val strings = HashMap<String, String>()
    val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(File(path))
    val nodes = document.getElementsByTagName("string")
    for (i in 0 until nodes.length) {
        val element = nodes.item(i) as Element
        strings[element.getAttribute("name")] = element.textContent
                .replace("\\'", "'").replace("\\\"", "\"").replace("\\n", "\n")
    }
    return strings
}
