// Stand-in for Minecraft's NumericTag: number tags read back at any width.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected final Number data;

    protected NumericTag(Number data) {
        this.data = data;
    }

    public Number getAsNumber() {
        return data;
    }

    // Floating values floor when read as integers, as the game does.
    public int getAsInt() {
        Number n = getAsNumber();
        return n instanceof Float || n instanceof Double ? (int) Math.floor(n.doubleValue()) : n.intValue();
    }

    public byte getAsByte() {
        return (byte) (getAsInt() & 0xFF);
    }

    public double getAsDouble() {
        return getAsNumber().doubleValue();
    }

    public float getAsFloat() {
        return getAsNumber().floatValue();
    }

    public Tag copy() {
        return this;
    }

    /**
     * No type suffix here, while the game's text form marks longs with L, floats with f and so on.
     */
    public String getAsString() {
        return getAsNumber().toString();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && getAsNumber().equals(((NumericTag) o).getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
