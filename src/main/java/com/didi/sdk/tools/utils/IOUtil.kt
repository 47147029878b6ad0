/*
 * Gathers static helpers for file and stream I/O: writing bytes or a stream to a path, pruning
 * files by modification time, closing streams, opening content URIs, reading a text file and
 * resolving a URI to a filesystem path. The byte-array save wraps the bytes in a
 * ByteArrayInputStream and goes through the stream save, which uses the shared copy loop.
 * readAsString drains its reader through readFully, which closes it afterwards. Most failures are
 * swallowed and come back as false or null instead of being thrown.
 */
package com.didi.sdk.tools.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter

/**
 * describe：IO 流工具类
 */
class IOUtil {
    class File {
        companion object {
            /**
             * Writes bs to the file at the URI's path, truncating any existing content; an
             * IOException is only printed and not rethrown.
             */
            @JvmStatic
            fun save(uri: Uri, bs: ByteArray?) {
                val path = uri.path
                try {
                    val outputStream = BufferedOutputStream(FileOutputStream(path))
                    outputStream.write(bs)
                    outputStream.flush()
                    outputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            /**
             * Walks the tree depth-first and passes each regular file's lastModified millis to
             * acceptAction, deleting the files it accepts; directories themselves are never
             * deleted, and a null or missing root does nothing.
             */
            @JvmStatic
            fun deleteExpired(file: java.io.File?, acceptAction: (lastModified: Long) -> Boolean) {
                if (file == null || !file.exists()) return
                if (file.isDirectory) {
                    // The ?. skips the walk when listFiles returns null.
                    file.listFiles()?.forEach {
                        deleteExpired(it, acceptAction)
                    }
                } else {
                    deleteExpiredFile(file, acceptAction)
                }
            }

            @JvmStatic
            private fun deleteExpiredFile(file: java.io.File, acceptAction: (lastModified: Long) -> Boolean) {
                // Checks again because the file can vanish between listing and this call.
                if (!file.exists()) return
                // For example, { now - it > 7 * 24 * 3600 * 1000L } deletes files untouched for
                // more than a week.
                if (acceptAction(file.lastModified())) {
                    file.delete()
                }
            }

            @JvmStatic
            fun save( inputStream: InputStream?,  target: String?): Boolean {
                if (inputStream == null || target == null) return false
                // true once the copy finished, even if closing the file fails afterwards
                var saved = false
                // runCatching swallows errors from opening or copying, so false means the copy did
                // not finish, and a partly written target may remain.
                runCatching {
                    FileOutputStream(target).use {
                        copy(inputStream, it)
                        saved = true
                    }
                }
                return saved
            }

            @JvmStatic
            fun save( bs: ByteArray?,  target: String?): Boolean {
                if (bs == null) return false
                return save(ByteArrayInputStream(bs), target)
            }
        }
    }

    class Stream {
        companion object {
            @JvmStatic
            fun closeQuietly( closeable: Closeable?): Closeable? {
                runCatching {
                    closeable?.close()
                }
                return closeable
            }

            @JvmStatic
            fun getInputStream( context: Context,  uri: Uri): InputStream? {
                // Only FileNotFoundException is mapped to null; other exceptions from the resolver
                // propagate to the caller.
                return try {
                    context.contentResolver.openInputStream(uri)
                }catch (e: FileNotFoundException){
                    null
                }
            }
        }
    }

    companion object{

        @JvmStatic
        fun readAsString( path: String): String? {
            // Trimming turns a file holding "abc\n" into "abc"; any read failure gives null.
            return runCatching {
                readFully(FileReader(path)).trim()
            }.getOrNull()
        }

        /**
         * use closes the reader even when reading throws.
         */
        private fun readFully(reader: Reader): String = reader.use { it.readFullyNoClose() }

        private fun Reader.readFullyNoClose(): String {
            val buf = CharArray(1024)
            val sw = StringWriter()
            while (true) {
                // A 2500-char file is read as 1024, 1024 and 452 chars, then -1 ends the loop.
                val n = read(buf)
                if (n == -1) break
                sw.write(buf, 0, n)
            }
            return sw.toString()
        }


        @JvmStatic
        fun copy( inputStream: InputStream,  out: OutputStream): Int {
            var len: Int
            var total = 0
            val buffer = ByteArray(8 * 1024)
            // The total counts bytes copied: 20000 bytes arrive as 8192 + 8192 + 3616. out is
            // flushed even if a read fails, but it is not closed, so the caller keeps ownership of
            // both streams.
            try {
                while (true) {
                    len = inputStream.read(buffer)
                    if (len == -1) {
                        break
                    }
                    total += len
                    out.write(buffer, 0, len)
                }
            } finally {
                out.flush()
            }
            return total
        }

        @JvmStatic
        fun getFilePath( context: Context,  uri: Uri): String? {
            // A file URI already holds the path; any other scheme is looked up through the content
            // resolver.
            if ("file" == uri.scheme) {
                return uri.path
            } else {
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    try {
                        // getColumnIndex returns -1 when the DATA column is absent, which gives
                        // null; only the first row is read before the cursor is closed.
                        val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        return if (index >= 0) cursor.getString(index) else null
                    } finally {
                        cursor.close()
                    }
                }
            }
            return null
        }
    }
}
