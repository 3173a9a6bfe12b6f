/*
 * Describes a firmware image by its version numbers and group, and prepares its local file for
 * packet-wise transfer. A caller sets localPath, and packetSize if the default of 64 is not
 * wanted, then calls load. load counts the packets, resets packetIndex to 0 and opens a buffered
 * stream on the file. The class never reads that stream itself: callers take it from
 * getFirmwareInputStream, advance packetIndex with incrementPacketIndex as packets go out, and
 * finally call close.
 */
package com.obrorix.lib.datamodel.device;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Firmware {

    private long id;
    private int majorVersion;
    private int minorVersion;
    private int build;
    private int modelMajorVersion;
    private int modelMinorVersion;
    private int modelBuild;

    private boolean encrypted;
    private boolean hasModel;
    private FirmwareGroup firmwareGroup;
    private String localPath;

    private short packetIndex;
    private short packetTotal;
    /**
     * Bytes per packet. load divides the file length by it, so a change only counts from the next
     * load, and zero makes load throw ArithmeticException.
     */
    private int packetSize = 64;
    private InputStream firmwareInputStream;
    private String note;


    /**
     * Needs a non-null firmwareGroup. Locale.ENGLISH keeps the digits ASCII whatever the device
     * locale is; a group named A with versions 1, 4 and 12 gives A.1.4.12.
     */
    public String getVersion(){
        return String.format(Locale.ENGLISH, "%s.%d.%d.%d",firmwareGroup.getName(), majorVersion, minorVersion, build);
    }

    public String getModelVersion(){
        return String.format(Locale.ENGLISH, "%d.%d.%d",
                modelMajorVersion,
                modelMinorVersion,
                modelBuild
        );
    }

    /**
     * Synchronized together with getPacketIndex, so increments from several threads are not lost.
     */
    public synchronized void incrementPacketIndex(){
        packetIndex++;
    }

    public void load() throws FileNotFoundException{
        File f = new File(localPath);
        // Ceiling division, done as a floor plus a remainder check: 1000 bytes at 64 per packet
        // gives 15 with remainder 40, so 16 packets. The cast to short wraps once the count passes
        // 32767.
        short total = (short) (f.length() / packetSize);
        if(f.length() % packetSize != 0)
            total++;
        packetIndex = 0;
        packetTotal = total;

        // For a missing file length() returned 0, so both counters are already 0 when this
        // constructor throws FileNotFoundException.
        firmwareInputStream = new BufferedInputStream(new FileInputStream(f));
    }

    /**
     * Does nothing if load has never opened a stream.
     */
    public void close() throws IOException{
        if(firmwareInputStream != null)
            firmwareInputStream.close();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public int getModelMajorVersion() {
        return modelMajorVersion;
    }

    public void setModelMajorVersion(int modelMajorVersion) {
        this.modelMajorVersion = modelMajorVersion;
    }

    public int getModelMinorVersion() {
        return modelMinorVersion;
    }

    public void setModelMinorVersion(int modelMinorVersion) {
        this.modelMinorVersion = modelMinorVersion;
    }

    public int getModelBuild() {
        return modelBuild;
    }

    public void setModelBuild(int modelBuild) {
        this.modelBuild = modelBuild;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isHasModel() {
        return hasModel;
    }

    public void setHasModel(boolean hasModel) {
        this.hasModel = hasModel;
    }

    public FirmwareGroup getFirmwareGroup() {
        return firmwareGroup;
    }

    public void setFirmwareGroup(FirmwareGroup firmwareGroup) {
        this.firmwareGroup = firmwareGroup;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public InputStream getFirmwareInputStream() {
        return firmwareInputStream;
    }

    public synchronized short getPacketIndex() {
        return packetIndex;
    }

    public short getPacketTotal() {
        return packetTotal;
    }

    public int getPacketSize() {
        return packetSize;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
