/*
 * Orders contacts by their getAlif string: equal strings tie, "@" sorts before all others, "#"
 * after all others, and the rest use String.compareTo, so "@" < "A" < "B" < "#".
 */
package com.zalbero.android.letter;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Comparator;

// 比较类
public class ContactListComparator implements Comparator<EaseUser> {

    @Override
    public int compare(EaseUser o1, EaseUser o2) {
        if (o1.getAlif().equals(o2.getAlif())) {
            return 0;
        } else if (o1.getAlif().equals("@")
                || o2.getAlif().equals("#")) {
            return -1;
        } else if (o1.getAlif().equals("#")
                || o2.getAlif().equals("@")) {
            return 1;
        } else {
            return o1.getAlif().compareTo(
                    o2.getAlif());
        }
    }

}
