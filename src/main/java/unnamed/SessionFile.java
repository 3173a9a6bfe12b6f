package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds a session's ordered list of EmbFile records and derives upload fields and a combined
 * payload from it; the first and last files stand for the whole session.
 */
public class SessionFile {
    protected long id;

    protected long timestamp;
    protected long session;
    protected long previousTimestamp;
    private boolean ready;
    private boolean uploaded;

    /**
     * Replaced wholesale by reloadEmbFiles, so a list obtained earlier from getEmbFiles keeps the
     * old entries.
     */
    private List<EmbFile> embFiles = new ArrayList<>();

    SessionFile(){

    }
    SessionFile(long timestamp, long session, long previous_timestamp){
        this.timestamp = timestamp;
        this.session = session;
        this.previousTimestamp = previous_timestamp;
    }

    /**
     * Needs at least one file, because the first and last elements are read directly.
     * Locale.ENGLISH keeps the numbers in plain ASCII digits whatever the device locale is.
     */
    Map<String, String>toUploadParams(){
        EmbFile firstDump = embFiles.get(0);
        EmbFile lastDump = embFiles.get(embFiles.size() - 1);
        final int offset = TimeUtils.getUtcOffsetSeconds();
        Map<String, String> data = new HashMap<>();
        data.put("timezone", String.format(Locale.ENGLISH, "%d", offset));
        data.put("fw", firstDump.getFirmware());
        data.put("userId", String.format(Locale.ENGLISH, "%d", firstDump.getUserId()));
        data.put("ts", String.format(Locale.ENGLISH, "%d", firstDump.getStartTimestamp()));
        // Duration runs from the first file's start to the last file's end. Example: a start of
        // 1000 and an end of 4000 give 3000.
        data.put("duration", String.format(Locale.ENGLISH, "%d", lastDump.getEndTimestamp() - firstDump.getStartTimestamp()));
        // The session key joins the session number and the first file's user id. For example,
        // session 7 and user 42 give "7-42".
        data.put("session", String.format(Locale.ENGLISH, "%d-%d", session, firstDump.getUserId()));
        data.put("previousdump", String.format(Locale.ENGLISH, "%d", previousTimestamp));
        data.put("hwId", firstDump.getSerial());
        return data;
    }

    /**
     * The flag is set before updateSession so that the stored row records the upload; the samples
     * are then deleted through the same DAO.
     */
    public void markUploaded(){
        this.uploaded = true;
        SessionStore.getInstance().getDatabase().getSessionDao().updateSession(this);
        SessionStore.getInstance().getDatabase().getSessionDao().deleteSamples(embFiles);
    }

    public List<EmbFile> getEmbFiles() {
        return embFiles;
    }

    /**
     * Reads from the first file only, so an empty list makes this call fail.
     */
    public String getSerial(){
        return getEmbFiles().get(0).getSerial();
    }

    public long getUserId(){
        return getEmbFiles().get(0).getUserId();
    }

    /**
     * Concatenates each file's bytes in list order. A file whose write throws is logged and
     * skipped, and the bytes of the other files are still returned.
     */
    public byte[] getContent(){
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (EmbFile file : embFiles) {
            try {
                output.write(file.getContent());
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return output.toByteArray();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSession() {
        return session;
    }

    public void setSession(long session) {
        this.session = session;
    }

    public long getPreviousTimestamp() {
        return previousTimestamp;
    }

    public void setPreviousTimestamp(long previous_timestamp) {
        this.previousTimestamp = previous_timestamp;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Looks the samples up by getId(), so the id must be set before this is called.
     */
    void reloadEmbFiles(){
        embFiles = SessionStore.getInstance().getDatabase().getSessionDao().getSamples(getId());
    }

}
