package com.velsavel.video.download;

/**
 * Held by the video lists beside Pt_CompleteDownload; the lists call nothing of it, as the
 * system's DownloadManager does their downloads.
 */
public class Pt_MainDownloadManager {
}
