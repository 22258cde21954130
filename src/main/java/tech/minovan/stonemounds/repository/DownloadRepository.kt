/*
 * Exposes the download list from `DownloadDao.getDownloads()` as a nullable `LiveData`, read once
 * when the repository is constructed.
 */
package tech.minovan.stonemounds.repository

import androidx.lifecycle.LiveData
import tech.minovan.stonemounds.data.DownloadDao
import tech.minovan.stonemounds.data.DownloadItem

class DownloadRepository(private val downloadDao: DownloadDao) {

    val downloads: LiveData<List<DownloadItem?>?>? = downloadDao.getDownloads()
}
