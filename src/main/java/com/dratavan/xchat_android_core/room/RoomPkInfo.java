package com.dratavan.xchat_android_core.room;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A PK of a room: its teams (one seated user each) with their scores, status (12 running, 13 ended),
 * time and votes left, topic, who started it and the winning team.
 */
@Data
public class RoomPkInfo implements Serializable {
    private String pkId;
    private int pkStatus;
    private long pkRemainTime;
    private int remainVoteCount;
    private int voteCount;
    private boolean vote;
    private String pkTopic;
    private String operUid;
    private String winner;
    private List<PkTeamsBean> pkTeams;

    @Data
    public static class PkTeamsBean implements Serializable {
        private String teamId;
        private int score;
        private List<TeamMembersBean> teamMembers;
    }

    @Data
    public static class TeamMembersBean implements Serializable {
        private long uid;
        private String nick;
        private String avatar;
    }
}
