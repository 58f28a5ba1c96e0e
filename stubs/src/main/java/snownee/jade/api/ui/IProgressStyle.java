// Stand-in for Jade's IProgressStyle: colours of a progress bar.
package snownee.jade.api.ui;

public interface IProgressStyle {
    IProgressStyle color(int color, int color2);

    IProgressStyle textColor(int color);
}
