// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class NewVecEnlargeInfo_t {
    private java.math.BigInteger inlink;
    private java.math.BigInteger outlink;
    private long type;
    private java.math.BigInteger[] passLinks;
    private int passLinksCnt;
    private java.math.BigInteger[] extend_inLinks;
    private int extend_inLinksCnt;
    private java.math.BigInteger[] extend_outLinks;
    private int extend_outLinksCnt;
    private java.math.BigInteger[] multi_inter_ins;
    private int multi_inter_insCnt;
    private java.math.BigInteger[] multi_inter_outs;
    private int multi_inter_outsCnt;
    private java.math.BigInteger[] exit_link_ids;
    private int exit_link_idsCnt;

    public void setInlink(java.math.BigInteger value) {
        inlink = value;
    }

    public java.math.BigInteger getInlink() {
        return inlink;
    }

    public void setOutlink(java.math.BigInteger value) {
        outlink = value;
    }

    public java.math.BigInteger getOutlink() {
        return outlink;
    }

    public void setType(long value) {
        type = value;
    }

    public long getType() {
        return type;
    }

    public void setPassLinks(java.math.BigInteger[] value) {
        passLinks = value;
    }

    public java.math.BigInteger[] getPassLinks() {
        return passLinks;
    }

    public void setPassLinksCnt(int value) {
        passLinksCnt = value;
    }

    public int getPassLinksCnt() {
        return passLinksCnt;
    }

    public void setExtend_inLinks(java.math.BigInteger[] value) {
        extend_inLinks = value;
    }

    public java.math.BigInteger[] getExtend_inLinks() {
        return extend_inLinks;
    }

    public void setExtend_inLinksCnt(int value) {
        extend_inLinksCnt = value;
    }

    public int getExtend_inLinksCnt() {
        return extend_inLinksCnt;
    }

    public void setExtend_outLinks(java.math.BigInteger[] value) {
        extend_outLinks = value;
    }

    public java.math.BigInteger[] getExtend_outLinks() {
        return extend_outLinks;
    }

    public void setExtend_outLinksCnt(int value) {
        extend_outLinksCnt = value;
    }

    public int getExtend_outLinksCnt() {
        return extend_outLinksCnt;
    }

    public void setMulti_inter_ins(java.math.BigInteger[] value) {
        multi_inter_ins = value;
    }

    public java.math.BigInteger[] getMulti_inter_ins() {
        return multi_inter_ins;
    }

    public void setMulti_inter_insCnt(int value) {
        multi_inter_insCnt = value;
    }

    public int getMulti_inter_insCnt() {
        return multi_inter_insCnt;
    }

    public void setMulti_inter_outs(java.math.BigInteger[] value) {
        multi_inter_outs = value;
    }

    public java.math.BigInteger[] getMulti_inter_outs() {
        return multi_inter_outs;
    }

    public void setMulti_inter_outsCnt(int value) {
        multi_inter_outsCnt = value;
    }

    public int getMulti_inter_outsCnt() {
        return multi_inter_outsCnt;
    }

    public void setExit_link_ids(java.math.BigInteger[] value) {
        exit_link_ids = value;
    }

    public java.math.BigInteger[] getExit_link_ids() {
        return exit_link_ids;
    }

    public void setExit_link_idsCnt(int value) {
        exit_link_idsCnt = value;
    }

    public int getExit_link_idsCnt() {
        return exit_link_idsCnt;
    }
}
