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

    public String getPkId() {
        return pkId;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public long getPkRemainTime() {
        return pkRemainTime;
    }

    public int getRemainVoteCount() {
        return remainVoteCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public boolean isVote() {
        return vote;
    }

    public String getPkTopic() {
        return pkTopic;
    }

    public String getOperUid() {
        return operUid;
    }

    public String getWinner() {
        return winner;
    }

    public List<PkTeamsBean> getPkTeams() {
        return pkTeams;
    }

    @Data
    public static class PkTeamsBean implements Serializable {
        private String teamId;
        private int score;
        private List<TeamMembersBean> teamMembers;

        public String getTeamId() {
            return teamId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public List<TeamMembersBean> getTeamMembers() {
            return teamMembers;
        }
    }

    @Data
    public static class TeamMembersBean implements Serializable {
        private long uid;
        private String nick;
        private String avatar;

        public long getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
