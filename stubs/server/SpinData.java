// Stand-in for the data the app's own backend serves (see the class comment).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the data the app's own backend serves: the spin-coins prizes, the no-ads plans,
 * the wheel market, the truth-or-dare subjects and the system raffle. Used by SpinServer.
 */
final class SpinData {

    /** SpinBean types of the spin-coins prizes: 2 = stars, 1 = one spin. */
    static final int T_COINS = 2;
    static final int T_SPINS = 1;

    /** The 8 spin-coins prizes, in board order: type, value, draw weight. */
    static final int[][] PRIZES = {
        {T_COINS, 5, 25}, {T_COINS, 10, 20}, {T_SPINS, 1, 10}, {T_COINS, 20, 12},
        {T_COINS, 50, 5}, {T_SPINS, 1, 10}, {T_COINS, 100, 2}, {T_COINS, 2, 16}};

    /** No-ads plans bought with stars: star cost s, ad-free days d. */
    static final int[][] AD_PLANS = {{30, 1}, {80, 3}, {150, 7}};

    /** Max rewarded-ad views per day (SpinInfo.mt). */
    static final int MAX_AD_TIMES = 5;

    /** The code the app asks for the system raffle with (type 1). */
    static final String SYS_CODE = "system_raffle_code";

    /** System raffle prizes: string-resource name, units per round, ad-free days when redeemed. */
    static final Object[][] SYS_PRIZES = {{"sys_raffle_prize_1", 1, 7}, {"sys_raffle_prize_2", 3, 1}};

    /** Market wheels: id|category|star|title|labels (comma separated). */
    static final String[] MARKET = {
        "1|New|4.5|Yes or No|Yes,No",
        "2|New|4.0|What to eat|Pizza,Sushi,Burger,Salad,Tacos,Pasta",
        "3|New|4.2|Pick a number|1,2,3,4,5,6",
        "4|Fun|4.8|Weekend plan|Movie,Hiking,Games,Reading,Cooking,Visit friends",
        "5|Fun|3.9|Who pays|Me,You,Split it,Loser of the next game",
        "6|Home|4.1|Chores|Dishes,Laundry,Vacuum,Trash,Groceries"};

    static final String[] COLORS = {"#F44336", "#3F51B5", "#4CAF50", "#FF9800", "#9C27B0", "#009688"};

    /**
     * Truth-or-dare subjects: type (1 truth, 2 dare) | grade (2 couple, 3 adult, 4 party) |
     * sex (0 any, 1 male, 2 female) | mode (0 any, 1 couple, 2 friends) | seconds | text. Each %s
     * takes a player's name: the first the spun player, the others another player.
     */
    static final String[] SUBJECTS = {
        "1|2|0|0|0|%s, what was your first impression of %s?",
        "1|2|0|0|0|%s, what is your favourite memory with %s?",
        "1|2|0|1|0|%s, what is the most romantic thing you have ever done?",
        "1|2|1|0|0|%s, which actress would you like to go on a date with?",
        "1|2|2|0|0|%s, which actor would you like to go on a date with?",
        "2|2|0|0|30|%s, give %s a compliment in a funny accent.",
        "2|2|0|0|0|%s, hold hands with %s until your next turn.",
        "2|2|0|1|30|%s, dance slowly with %s for 30 seconds.",
        "2|2|0|0|0|%s, draw a small heart on the hand of %s.",
        "1|3|0|0|0|%s, what is your idea of a perfect date?",
        "1|3|0|0|0|%s, what do you find most attractive about %s?",
        "1|3|0|1|0|%s, what is the most daring thing you have done for love?",
        "1|3|0|2|0|%s, who was your last crush?",
        "2|3|0|0|0|%s, whisper something sweet to %s.",
        "2|3|0|0|20|%s, give %s a 20-second shoulder massage.",
        "2|3|0|0|0|%s, kiss %s on the cheek.",
        "2|3|0|2|60|%s, wink at %s every time they speak for one minute.",
        "1|4|0|0|0|%s, what is the most embarrassing thing on your phone?",
        "1|4|0|0|0|%s, what is a secret you have never told %s?",
        "1|4|0|2|0|%s, whose life in this room would you like to swap with yours?",
        "1|4|0|0|0|%s, what is the worst lie you have ever told?",
        "2|4|0|0|0|%s, sing the chorus of a song chosen by %s.",
        "2|4|0|0|60|%s, do 15 push-ups.",
        "2|4|0|0|60|%s, talk like a robot for one minute.",
        "2|4|0|2|0|%s, let %s write your next status message.",
        "2|4|2|0|30|%s, do your best impression of a famous singer."};

    private SpinData() {
    }

    static JsonArray spinPrizes() {
        JsonArray cfg = new JsonArray();
        for (int[] p : PRIZES) {
            JsonObject o = new JsonObject();
            o.addProperty("type", p[0]);
            o.addProperty("value", p[1]);
            o.addProperty("name", p[0] == T_SPINS ? "1 Spin" : String.valueOf(p[1]));
            cfg.add(o);
        }
        return cfg;
    }

    static JsonArray adPlans() {
        JsonArray ads = new JsonArray();
        for (int[] p : AD_PLANS) {
            JsonObject o = new JsonObject();
            o.addProperty("s", p[0]);
            o.addProperty("d", p[1]);
            ads.add(o);
        }
        return ads;
    }

    static JsonArray market() {
        JsonArray list = new JsonArray();
        for (String line : MARKET) {
            String[] f = line.split("\\|");
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(f[0]));
            o.addProperty("category", f[1]);
            o.addProperty("star", Float.parseFloat(f[2]));
            o.addProperty("title", f[3]);
            JsonArray labels = new JsonArray();
            String[] texts = f[4].split(",");
            for (int i = 0; i < texts.length; i++) {
                JsonObject l = new JsonObject();
                l.addProperty("text", texts[i]);
                l.addProperty("fs", 16);
                l.addProperty("bc", COLORS[i % COLORS.length]);
                l.addProperty("tc", "#FFFFFF");
                labels.add(l);
            }
            o.add("labelList", labels);
            list.add(o);
        }
        return list;
    }
}
