/*
 * Contract for a page of the order detail screen: back handling and resume.
 */
package com.elsara.taxicommon;

/**
 * A page of the order detail screen: whether back may leave it, and when the screen resumes.
 */
public interface PageCallback {
    boolean isBackEnabled();

    void onPageResume();
}
