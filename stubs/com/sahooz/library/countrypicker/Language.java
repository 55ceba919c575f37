// Stand-in for sahooz country picker's language of the country names.
package com.sahooz.library.countrypicker;

public enum Language {
    ENGLISH
}
