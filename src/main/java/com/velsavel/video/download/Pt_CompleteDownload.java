package com.velsavel.video.download;

/**
 * Which list the last download was asked from: 1 tagged, 2 uploaded, 3 a page's videos.
 */
public class Pt_CompleteDownload {

	public static int Download_option;
}
