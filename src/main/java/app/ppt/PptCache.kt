/*
 * Builds and creates the on-disk PPT cache under the storage directory's ppt folder: one folder
 * per media id holding an id.tar.gz archive and a target folder of extracted files. Recorded
 * timestamps per id live only in memory. isDownloadValid rebuilds the same paths without creating
 * folders. First use of the object runs AppInitializer.initialize().
 */
package app.ppt

import app.init.AppInitializer
import app.util.FileUtils
import app.util.StorageUtils
import java.io.File

/**
 * PPT缓存
 */
object PptCache {
    /**
     * Kept only in memory, so recorded times are lost when the process ends.
     */
    private var timestamps = mutableMapOf<String, Long>()

    init {
        AppInitializer.initialize()
    }

    //返回当前ID记录时间到现在的时长，如果不存在或不大于0，返回-1
    fun elapsedSince(media_id: String?): Long {
        // Example: recorded at 1000 ms and now 4000 ms returns 3000; an absent id or stored value
        // of 0 or less returns -1.
        return if (timestamps.containsKey(media_id) && timestamps[media_id]!! > 0) {
            System.currentTimeMillis() - timestamps[media_id]!!
        } else -1
    }

    fun recordTimestamp(pptId: String) {
        timestamps.put(pptId, System.currentTimeMillis())
    }

    //获取缓存目录
    fun getPptDir(): File {
        val file = File(StorageUtils.getStorageDir(), "ppt")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    //同一个ID的缓存目录
    fun getPptIdDir(media_id: String?): File {
        // A null id interpolates as the text "null" and becomes that folder name.
        val file = File(getPptDir(), "/${media_id}")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    //ppt ID目录下的压缩包
    fun getArchiveFile(encode_media_id: String): File {
        // Example: id abc gives ppt/abc/abc.tar.gz, and the id folder is created if missing.
        return File(getPptIdDir(encode_media_id).absolutePath, "$encode_media_id.tar.gz")
    }

    //ppt ID目录下的解压目录
    fun getTargetDir(encode_media_id: String): File {
        val file = File(getPptDir(), "/${encode_media_id}/target")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    //ppt 是否下载成功
    fun isDownloadValid(encode_media_id: String, md5: String): Boolean {
        val root = StorageUtils.getStorageDir()
        val fArchive = File(root, "ppt/$encode_media_id/$encode_media_id.tar.gz")
        val zStubFile = File(root, "ppt/wraper.zip")
        val targetDir = File(root, "ppt/$encode_media_id/target")
        // All checks must pass, including the shared wraper.zip stub; the MD5 is computed only
        // after the cheaper existence and size checks succeed.
        return zStubFile.exists() && zStubFile.length() > 0 &&
                fArchive.exists() && fArchive.length() > 0 &&
                targetDir.exists() && targetDir.length() > 0 && FileUtils.getMd5(fArchive.absoluteFile) == md5
    }

    //ppt ID目录下 index.html 的路径
    fun getIndexPath(encode_media_id: String): String {
        // Returns the expected path without checking that index.html exists, though the id folder
        // is created.
        return (getPptIdDir(encode_media_id).absolutePath ?: "") + "/target/index.html"
    }

    fun release() {

    }
}
