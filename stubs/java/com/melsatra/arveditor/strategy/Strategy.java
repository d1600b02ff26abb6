/* Stand-in for the maker's video editor library (com.melsatra.arveditor, not served by any registry):
 * only the members this app calls. */
package com.melsatra.arveditor.strategy;

import com.melsatra.arveditor.filter.TextureFilter;

/** What the editor does with its input: the settings every kind shares. */
public class Strategy {

    public enum Type {
        Export
    }

    private String input;
    private String output;
    protected TextureFilter textureFilter;
    protected String[] options;

    public String getInput() { return input; }

    public void setInput(String input) { this.input = input; }

    public String getOutput() { return output; }

    public void setOutput(String output) { this.output = output; }

    public void setTextureFilter(TextureFilter textureFilter) { this.textureFilter = textureFilter; }

    public void setOptions(String[] options) { this.options = options; }
}
