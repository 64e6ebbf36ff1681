package com.alibaba.security.biometrics.service.model.strategy;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A random choice of distinct actions from blink, mouth, head turn and nod (at least one).
 */
public class GroupActionStrategy implements ActionStrategy {
    @Override
    public List<ABDetectType> getDetectTypes(int count) {
        List<ABDetectType> group = new ArrayList<>();
        Collections.addAll(group, ABDetectType.BLINK, ABDetectType.MOUTH, ABDetectType.POS_YAW, ABDetectType.POS_PITCH);
        Collections.shuffle(group);
        return new ArrayList<>(group.subList(0, Math.min(Math.max(count, 1), group.size())));
    }
}
