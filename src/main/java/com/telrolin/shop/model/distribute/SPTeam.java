package com.telrolin.shop.model.distribute;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the team's members of a level, with the number of members of levels 1 and 2. It is
 * itself the list of its members, so it serves both who read the reply as a list and who read it
 * as a team.
 */
public class SPTeam extends ArrayList<SPTeamModel> {

    /**
     * fcount counts level 1 members and scount level 2 members, whatever level this page holds.
     */
    private int fcount;
    private int scount;

    public SPTeam(int fcount, int scount, List<SPTeamModel> members) {
        // The list is copied, so later changes to members do not reach the team. A null members
        // list throws.
        super(members);
        this.fcount = fcount;
        this.scount = scount;
    }

    public int getFcount() {
        return fcount;
    }

    public int getScount() {
        return scount;
    }

    /**
     * This returns the team itself, not a copy, so editing the result edits the team.
     */
    public List<SPTeamModel> getTeamModels() {
        return this;
    }
}
