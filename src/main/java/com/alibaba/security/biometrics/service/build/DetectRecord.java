package com.alibaba.security.biometrics.service.build;

import java.util.ArrayList;
import java.util.List;

/**
 * The record of one detection: its failed attempts, end time and the last error's details.
 */
public class DetectRecord {
    final List<MineRecord> mines = new ArrayList<>();
    long et;
    int ec = -1;
    int etcc = -1;
    int ecpc = -1;
    String ecResult = "";

    public void addMine(MineRecord record) {
        mines.add(record);
    }

    public void setEt(long et) {
        this.et = et;
    }

    public void setEc(int ec) {
        this.ec = ec;
    }

    public void setEtcc(int etcc) {
        this.etcc = etcc;
    }

    public void setEcpc(int ecpc) {
        this.ecpc = ecpc;
    }

    public void setEcResult(String ecResult) {
        this.ecResult = ecResult;
    }
}
