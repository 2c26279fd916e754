package quabevex.model;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import mstools.io.readable.ReadableOutputStream;

import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.Task;
import quabevex.model.rectangle.box.Box;

/**
 * A class for writing a level to an output stream.
 * 
 */
public class LevelWriter implements Closeable {

    /** The level being written */
    protected Level model = null;

    /** Our output stream */
    protected ReadableOutputStream output;

    /**
     * Creates a writer for the given output stream
     * @param output The stream to write to
     * @throws IOException 
     */
    public LevelWriter(OutputStream output) throws IOException {
        this.output = new ReadableOutputStream(output);
    }

    /**
     * Creates a writer for the given file
     * @param file the file to write to
     * @throws IOException if writing to the file is impossible
     */
    public LevelWriter(File file) throws IOException {
        this(new FileOutputStream(file));
    }

    /**
     * Writes a crane to the output stream
     * @param c the crane to write
     * @throws IOException on error writing output
     */
    protected void writeCrane(Crane c) throws IOException {
        output.startLine("crane");
        output.writeLong(c.getHangPoint().getX());
        output.writeLong(c.getHangPoint().getY());
        // A hanging box is written right after its crane line.
        output.writeBool(c.hasHang());
        output.endLine();
        if(c.hasHang()) {
            writeBox(c.getBox());
        }
    }

    /**
     * Writes a task to the output stream
     * @param t the task to write
     * @throws IOException on error writing output
     */
    protected void writeTask(Task t) throws IOException {
        output.startLine("task");
        output.writeLong(t.getL());
        output.writeLong(t.getB());
        output.writeLong(t.getLShift() + t.getRShift());
        output.writeLong(t.getTShift() + t.getBShift());
        output.endLine();
    }

    /**
     * Writes a box to the output stream
     * @param b the box to write
     * @throws IOException on error writing output
     */
    protected void writeBox(Box b) throws IOException {
        // Every box is saved as "general" with all five flags, so its specific type is carried
        // only by those flags.
        output.startLine("general");
        output.writeLong(b.getL());
        output.writeLong(b.getB());
        output.writeLong(b.getWidth());
        output.writeLong(b.getHeight());
        output.endLine();

        // Same order in which LevelReader.readBox reads them.
        output.writeBoolLn("target", b.isTarget());
        output.writeBoolLn("movable", b.isMovable());
        output.writeBoolLn("solid", b.isSolid());
        output.writeBoolLn("fixed", b.isFixed());
        output.writeBoolLn("dense", b.isDense());
    }

    /**
     * Writes the level into the output stream
     * @param level the level to write
     * @throws IOException on error writing output
     */
    public void write(Level level) throws IOException {
        // Single-use: model is set before anything is written, so even a failed write blocks a
        // second call.
        if(model != null) {
            throw new IllegalStateException("Rewriting model.");
        }
        model = level;

        long u = level.getUnit();

        output.writeIntLn("level", level.getLevel());
        // Only the area is written in units; everything else is in pixels.
        output.writeBoolLn("inUnits", false);
        output.startLine("area");
        // Integer division truncates; a wall at 120 with unit 60 is written as 2.
        output.writeLong(level.getLeftWall()/u);
        output.writeLong(level.getCraneHeight()/u);
        output.writeLong(level.getRightWall()/u);
        output.endLine();

        output.writeLn("cranes");
        for(Crane c: level.getCranes()) {
            writeCrane(c);
        }
        output.writeLn("end");

        output.writeLn("tasks");
        for(Task t: level.getTasks()) {
            writeTask(t);
        }
        output.writeLn("end");

        output.writeLn("boxes");
        for(Box b: level.getBoxes()) {
            // Hanged boxes were already written under their crane, so skipping them here avoids
            // writing them twice.
            if(!b.isHanged()) {
                writeBox(b);
            }
        }
        output.writeLn("end");
    }

    /**
     * Cleans up any remaining resources left.
     */
    public void close() throws IOException {
        output.close();
    }
}
