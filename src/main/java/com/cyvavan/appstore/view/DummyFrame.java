/*
 * A JFrame that is never configured beyond loading the application icon named by the
 * Image.AppClientIcon resource key.
 */
package com.cyvavan.appstore.view;

import com.cyvavan.appstore.resource.Resource;

import javax.swing.JFrame;

public class DummyFrame extends JFrame{
    public DummyFrame() {
        setIconImage(Resource.getJarIcon(Resource.getValue("Image.AppClientIcon")).getImage());
    }
}
