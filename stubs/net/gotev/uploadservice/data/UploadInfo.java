// Stand-in for upload service 4.x's UploadInfo: the id and byte progress of one upload.
package net.gotev.uploadservice.data;

public class UploadInfo {

    private final String uploadId;
    private final long uploadedBytes;
    private final long totalBytes;
    private final int numberOfRetries;

    /**
     * Unlike the library's UploadInfo, this one has no start time, file list or progress
     * percentage.
     */
    public UploadInfo(String uploadId, long uploadedBytes, long totalBytes, int numberOfRetries) {
        this.uploadId = uploadId;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
        this.numberOfRetries = numberOfRetries;
    }

    public String getUploadId() {
        return uploadId;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getNumberOfRetries() {
        return numberOfRetries;
    }
}
