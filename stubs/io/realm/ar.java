// Stands in for Realm's generated proxy interface of GuestCardInfo (shrunk name "ar"): the realmGet$/realmSet$
// accessors that GuestCardInfo implements over its own fields.
package io.realm;


/**
 * Declares a realmGet$ and realmSet$ accessor pair for each of fourteen fields, each setter taking
 * its getter's type.
 */
public interface ar {
    long realmGet$amount();
    String realmGet$backgroundImg();
    String realmGet$bigImg();
    int realmGet$broadcast();
    long realmGet$createTime();
    int realmGet$id();
    int realmGet$interaction();
    String realmGet$levelGrp();
    String realmGet$levelName();
    String realmGet$levelupBackgroundImg();
    int realmGet$seq();
    String realmGet$signBoard();
    String realmGet$smallImg();
    int realmGet$status();
    void realmSet$amount(long value);
    void realmSet$backgroundImg(String value);
    void realmSet$bigImg(String value);
    void realmSet$broadcast(int value);
    void realmSet$createTime(long value);
    void realmSet$id(int value);
    void realmSet$interaction(int value);
    void realmSet$levelGrp(String value);
    void realmSet$levelName(String value);
    void realmSet$levelupBackgroundImg(String value);
    void realmSet$seq(int value);
    void realmSet$signBoard(String value);
    void realmSet$smallImg(String value);
    void realmSet$status(int value);
}
