package unnamed;

/** What MediaFileUtils saves: the video's or image's source path, name and target directories; it sets outputPath. */
public class MediaRequest {
    public String videoPath;
    public String videoName;
    public String videoDirectory;
    public String imagePath;
    public String imageName;
    public String imageDirectory;
    public String relativePath;
    /** Keep the given name as it is (else the current time is put before it). */
    public boolean keepName;
    /** Where the file was saved (a content uri or a file path). */
    public String outputPath;
}
