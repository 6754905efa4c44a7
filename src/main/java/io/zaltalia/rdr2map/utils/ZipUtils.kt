package io.zaltalia.rdr2map.utils

import okio.Path
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Utilities for working with zip files.
 */
class ZipUtils {

    companion object {

        /**
         * Extracts the given compressed stream data to the target directory.
         *
         * @param inputStream a zip stream
         * @param targetDirectory the directory to inflate the zip file to
         */
        @Throws(IOException::class)
        fun extract(inputStream: InputStream, targetDirectory: File) {
            // Closing the zip stream also closes the caller's inputStream. Entries written before
            // an exception stay on disk.
            ZipInputStream(BufferedInputStream(inputStream)).use { zipIn ->
                var entry = zipIn.nextEntry
                // buffer for the extracted data
                val buffer = ByteArray(16384)
                // Canonical form resolves ".." and symlinks. File.startsWith compares whole path
                // components, so "target2" does not count as inside "target".
                val canonicalTarget = targetDirectory.canonicalFile
                // iterates over entries in the zip file
                while (entry != null) {
                    val filePath = File(targetDirectory, entry.name)
                    // the entry must stay within the target directory
                    if (!filePath.canonicalFile.startsWith(canonicalTarget)) {
                        throw IOException("Bad zip entry: ${entry.name}")
                    }
                    // a directory entry is created itself, a file entry needs its parent directory
                    val directory = if (entry.isDirectory) filePath else filePath.parentFile
                    // Checks isDirectory first, because mkdirs returns false when the directory
                    // already exists.
                    if (!directory.isDirectory && !directory.mkdirs()) {
                        throw FileNotFoundException("Failed to ensure directory: " + directory.absolutePath)
                    }
                    // Directory entries carry no data, so skip to the next entry.
                    if (entry.isDirectory) {
                        entry = zipIn.nextEntry
                        continue
                    }

                    // write the entry's data to the file
                    FileOutputStream(filePath).use {
                        // read returns -1 at the end of the current entry, not the whole archive.
                        // The 16 KiB buffer is reused for every entry. An existing file is
                        // overwritten.
                        var currentByte = zipIn.read(buffer)
                        while (currentByte != -1) {
                            it.write(buffer, 0, currentByte)
                            currentByte = zipIn.read(buffer)
                        }
                    }
                    entry = zipIn.nextEntry
                }
            }
        }

        /**
         * Resolves the path of the given [entry] within the [targetDir] and throws if the entry path
         * is invalid, e.g. if path traversal is attempted.
         */
        private fun resolveEntryPath(entry: ZipEntry, targetDir: Path): Path {
            // throws if the normalized path leaves the target directory
            val preparedTargetDir = targetDir.resolve(entry.name).normalized()
            if (!preparedTargetDir.toString().startsWith(targetDir.toString())) {
                throw IOException("Bad zip entry: ${entry.name}")
            }
            return preparedTargetDir
        }
    }
}
