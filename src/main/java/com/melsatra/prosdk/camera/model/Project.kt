/*
 * Maps the camera's project XML onto read-only objects through Simple XML constructor injection:
 * each property carries the same annotation on its field and on its constructor parameter, so the
 * serializer can match XML values to parameters. strict = false lets unknown elements and
 * attributes pass, and required = false turns any absent element or attribute into null. Callers
 * must therefore null-check down the chain, e.g. stitching?.file_preview?.src.
 */
package com.melsatra.prosdk.camera.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The project file `pro.prj` the camera writes into each shot's folder, e.g.
 * `<project><thumbnail src="thumbnail.jpg"/><origin><metadata type="video" count="6"/></origin>
 * <stitching><file_stitching src="3d.mp4"/><file_preview src="preview.mp4"/></stitching></project>`.
 * Every part may be missing.
 */
@Root(name = "project", strict = false)
class Project(
    @field:Element(name = "thumbnail", required = false) @param:Element(name = "thumbnail", required = false)
    val thumbnail: FileEntry?,
    @field:Element(name = "origin", required = false) @param:Element(name = "origin", required = false)
    val origin: Origin?,
    @field:Element(name = "stitching", required = false) @param:Element(name = "stitching", required = false)
    val stitching: Stitching?
) {
    /**
     * Shared by thumbnail, file_stitching and file_preview, which differ only in the element name
     * they are read from.
     */
    @Root(strict = false)
    class FileEntry(
        @field:Attribute(name = "src", required = false) @param:Attribute(name = "src", required = false)
        val src: String?
    )

    @Root(name = "origin", strict = false)
    class Origin(
        @field:Element(name = "metadata", required = false) @param:Element(name = "metadata", required = false)
        val metadata: Metadata?
    )

    /**
     * count stays the String as read, so a caller needing a number must parse it and handle null
     * or non-numeric text.
     */
    @Root(name = "metadata", strict = false)
    class Metadata(
        @field:Attribute(name = "type", required = false) @param:Attribute(name = "type", required = false)
        val type: String?,
        @field:Attribute(name = "count", required = false) @param:Attribute(name = "count", required = false)
        val count: String?
    )

    @Root(name = "stitching", strict = false)
    class Stitching(
        @field:Element(name = "file_stitching", required = false) @param:Element(name = "file_stitching", required = false)
        val file_stitching: FileEntry?,
        @field:Element(name = "file_preview", required = false) @param:Element(name = "file_preview", required = false)
        val file_preview: FileEntry?
    )
}
