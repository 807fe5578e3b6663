/*
 * Declares the two page-kind callbacks an implementer supplies: home and box.
 */
package com.draterio.app.home.floor;

public interface PageState {

    void home();

    void box();
}
