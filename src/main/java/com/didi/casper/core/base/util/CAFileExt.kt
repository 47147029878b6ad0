/*
 * Helpers for file checks, zip packing and unpacking, and block-wise stream reading. File.zip
 * hands a directory's children to zipFiles, which recurses and writes one entry per file.
 * File.unZip walks entry names with a ZipInputStream, copies bytes from a separate ZipFile handle,
 * and skips entries that resolve outside the target. asBytes and asString read through
 * forEachBlock.
 */
package com.didi.casper.core.base.util

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * A non-null result is always an existing regular file; directories return null.
 */
fun String?.getExistFile(): File? {
    if (isNullOrEmpty()) return null
    val file = File(this)
    return if (file.exists() && file.isFile) file else null
}

fun File?.isExist(): Boolean {
    return this != null && this.exists()
}

/**
 * Unlike getExistFile, a directory path also counts as existing.
 */
fun String?.isExistFile(): Boolean {
    if (isNullOrEmpty()) return false
    return File(this).isExist()
}

fun File.zip(targetFile: File) {
    // Entry names hold only paths relative to the source, without the source's own name.
    if (exists() && !targetFile.isDirectory) {
        // A target with no parent, such as a bare relative name, writes no archive.
        targetFile.parentFile?.apply {
            if (!exists()) mkdirs()
            ZipOutputStream(FileOutputStream(targetFile)).use { zos ->
                zipFiles(this@zip.listFiles(), "", zos)
                zos.closeEntry()
            }
        }
    }
}


private fun zipFiles(files: Array<File>?, dirs: String, zos: ZipOutputStream) {
    files?.forEach { f ->
        when {
            f.isDirectory -> {
                // The prefix grows per level, e.g. c.txt in a/b becomes "a/b/c.txt" on Unix; empty
                // directories get no entry.
                f.listFiles()?.let { zipFiles(it, dirs + f.name + File.separator, zos) }
            }
            else -> {
                zos.putNextEntry(ZipEntry(dirs + f.name))
                f.forEachBlock { buffer, size ->
                    zos.write(buffer, 0, size)
                }
            }
        }
    }
}

/**
 * @param targetParentFile 要保存zip包中文件的目录， 默认为zip包的父文件夹
 */
fun File.unZip(targetParentFile: File? = parentFile) {
    // With a null target, entries resolve against the working directory, which File("") also gives
    // for the containment check.
    if (targetParentFile != null && !targetParentFile.exists()) {
        targetParentFile.mkdirs()
    }
    val zipFile = ZipFile(this)
    val baseDir = targetParentFile ?: File("")
    ZipInputStream(FileInputStream(this)).forEachEntry { zipEnty ->
        val file = File(targetParentFile, zipEnty.name)
        // Skips names like "../x" that would land outside baseDir.
        if (!file.isInside(baseDir)) return@forEachEntry
        file.parentFile?.apply {
            if (!exists()) mkdirs()
        }
        if (zipEnty.isDirectory) {
            if (!file.exists()) file.mkdirs()
        } else {
            // The entry fully replaces any existing file.
            file.delete()
            FileOutputStream(file).use { os ->
                zipFile.getInputStream(zipEnty).forEachBlock { buffer, size ->
                    os.write(buffer, 0, size)
                }
                os.flush()
            }
        }
    }
    try {
        zipFile.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

private fun File.isInside(base: File): Boolean {
    val basePath = base.canonicalPath
    val path = canonicalPath
    // The separator stops a sibling like "/out2" passing as inside "/out".
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    return path == basePath || path.startsWith(prefix)
}

fun ZipInputStream.forEachEntry(action: ((zip: ZipEntry) -> Unit)?) {
    use { zis ->
        var entry = zis.nextEntry
        while (entry != null) {
            // A null action still drains all entries before the stream closes.
            action?.invoke(entry)
            entry = zis.nextEntry
        }
    }
}

fun InputStream.forEachBlock(finishClose: Boolean = true, blockSize: Int = 1024,
                             action: ((aar: ByteArray, len: Int) -> Unit)?) {
    // Read or action errors are printed and rethrown, so callers never get partial data silently.
    try {
        val buffer = ByteArray(blockSize)
        var readSize = read(buffer)
        // read gives -1 at end of stream.
        while (readSize > 0) {
            action?.invoke(buffer, readSize)
            readSize = read(buffer)
        }
        if (finishClose) {
            close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        if (finishClose) runCatching { close() }
        throw e
    }
}

fun InputStream.asBytes(): ByteArray {
    ByteArrayOutputStream().use { byteArrayOutputStream ->
        forEachBlock { buffer, size ->
            byteArrayOutputStream.write(buffer, 0, size)
        }
        return byteArrayOutputStream.toByteArray()
    }
}

fun InputStream?.asString(): String? {
    return this?.asBytes()?.toString(Charsets.UTF_8)
}

/**
 * A null from the block looks the same as a missing file.
 */
public inline fun <R> File?.runWithFileExist(block: (File) -> R): R? {
    return if (this != null && exists()) {
        block(this)
    } else {
        null
    }
}

/**
 * The block runs only when the file is null or missing.
 */
public inline fun <R> File?.runWithFileNotExist(block: () -> R): R? {
    return if (this == null || !exists()) {
        block()
    } else {
        null
    }
}
