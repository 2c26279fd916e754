package quabevex.model;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import mstools.coords.Vector2Z;
import mstools.io.readable.ReadableInputStream;

import quabevex.level.Levels;
import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.Task;
import quabevex.model.rectangle.box.Box;
import quabevex.model.rectangle.box.DeadBox;
import quabevex.model.rectangle.box.FireBox;
import quabevex.model.rectangle.box.FixedBox;
import quabevex.model.rectangle.box.MovingBox;
import quabevex.model.rectangle.box.StoneBox;
import quabevex.model.rectangle.box.TargetBox;

/**
 * Contains the necessary methods for reading a level.
 */
public class LevelReader implements Closeable {

    /** 
     * The unit of this level for those in units
     * Ignored for those in pixels 
     */
    private long unit;
    /** Whether this level is in units */
    protected boolean inUnits = false;

    /** The level to read */
    protected Level model = null;

    /** Our input stream */
    protected ReadableInputStream input;

    /**
     * Creates a reader for the given input stream
     * @param input The stream to read from
     */
    public LevelReader(InputStream input) throws IOException {
        this.input = new ReadableInputStream(input);
    }

    /**
     * Creates a reader for the given file
     * @param file The file to read from
     */
    public LevelReader(File file) throws IOException {
        this(new FileInputStream(file));
    }

    /**
     * Creates a reader for the given level
     * @param level The level number
     */
    public LevelReader(int level) throws IOException {
        // Reads the level resource bundled with Levels; Levels.exists can check for it first.
        this(Levels.getInput(level));
    }

    /**
     * Reads in a single long from the input stream
     * @return a single long from the stream (integers)
     * @throws IOException if the stream is not an integer
     */
    protected long readLong() throws IOException {
        long result = input.readLong();
        // Files in units give coordinates in multiples of UNIT, so 3 becomes 180.
        return inUnits ? result * unit : result;
    }

    /**
     * Reads the list of cranes from the input stream
     * @throws IOException if there is an error reading the cranes
     */
    protected void readCranes() throws IOException {
        /*
         *  cranes
         *  crane x y hang (box <type> <x> <y> <w> <h>)
         *  end
         */

        input.readLn("cranes");
        String type;
        while(!(type = input.startLine()).equals("end") ) {
            if(!type.equals("crane")) {
                throw input.exception("Not crane " + type + ".");
            }
            long x = readLong();
            long y = readLong();
            boolean hang = input.readBool();
            input.endLine();

            // A hanging box sits on the lines right after its crane and is added to the area
            // before the crane exists; "end" here is an error, not a terminator.
            Box b = null;
            if(hang) {
                b = readBox();
                if(b == null) {
                    throw input.exception("Incorrect box under crane.");
                }
                model.getArea().addBox(b);
            }
            Vector2Z corner = new Vector2Z(x, y);
            Crane c = new Crane(model,corner,b);
            if(b != null) {
                // Linking the box needs the crane, so it waits until the crane is built.
                b.setHanged(c);
            }
            model.getArea().addCrane(c);
            // The first crane read becomes the selected one.
            if(model.getSelCrane()==null) {
                model.setSelCrane(c);
            }
        }
        input.endLine();
    }

    /**
     * Reads the list of tasks from the input stream
     * @throws IOException if stream cannot be decoded into a list of tasks
     */
    protected void readTasks() throws IOException {
        /*
         *  tasks
         *  task <x> <y> <w> <h>
         *  end
         */

        input.readLn("tasks");
        String type;
        while(!(type = input.startLine()).equals("end") ) {
            if(!type.equals("task")) {
                throw new IOException("Unknown task type "+type+".");
            }
            long x = readLong();
            long y = readLong();
            // Width and height become half-extents; odd values truncate, so 25 gives 12.
            long w = readLong()/2;
            long h = readLong()/2;
            input.endLine();

            Vector2Z center = new Vector2Z(x,y);
            model.getTasks().add(new Task(model,center,w,h));
        }
        input.endLine();
    }

    /**
     * Reads a single box from the input stream
     * @return the box read from the input stream, or null at "end"
     * @throws IOException if the input is not a proper box
     */
    protected Box readBox() throws IOException {
        /*
         * <type> x y w h (general isTarget isMovable isSolid isFixed isDense)
         */

        String type = input.startLine();
        if(type.equals("end")) {
            input.endLine();
            return null;
        }

        // Coordinates are read before the type is checked, so an unknown type still consumes its
        // line before failing.
        long x = readLong();
        long y = readLong();
        long w = readLong()/2;
        long h = readLong()/2;
        input.endLine();

        Vector2Z center = new Vector2Z(x,y);
        Box b = null;

        if(type.equals("fire")) {
            b = new FireBox(model, center, w, h);
        }
        if(type.equals("target")) {
            b = new TargetBox(model, center, w, h);
        }
        if(type.equals("box")) {
            b = new MovingBox(model, center, w, h);
        }
        if(type.equals("fixed")) {
            b = new FixedBox(model, center, w, h);
        }
        if(type.equals("stone")) {
            b = new StoneBox(model, center, w, h);
        }
        if(type.equals("dead")) {
            b = new DeadBox(model, center, w, h);
        }
        if(type.equals("general")) {
            // Five flag lines follow in this fixed order; LevelWriter.writeBox writes them in the
            // same order.
            boolean isTarget = input.readBoolLn("target");
            boolean isMovable = input.readBoolLn("movable");
            boolean isSolid = input.readBoolLn("solid");
            boolean isFixed = input.readBoolLn("fixed");
            boolean isDense = input.readBoolLn("dense");
            b = new Box(model, center, w, h, isTarget, isMovable, isSolid, isFixed, isDense);
        }

        if(b == null) {
            throw new IOException("Unknown box type "+type+".");
        }

        return b;


    }

    /**
     * Reads in the list of boxes in the model
     * @throws IOException if the stream cannot be decoded into a list of boxes
     */
    protected void readBoxes() throws IOException {
        input.readLn("boxes");
        Box b;
        while((b = readBox()) != null) {
            model.getArea().addBox(b);
        }
    }

    /**
     * Reads the level into a model
     * 
     * This method does not throw an IOException if the model is incorrect
     * or unstabilizable.  It simply creates the model.  You must
     * check against isCorrect or isStable in the resulting model yourself.
     * 
     * @return the level model read from the input stream
     * @throws IOException if the stream cannot be decoded into a level model
     */
    public Level read() throws IOException {
        // A reader is single-use. Once the area has been read, model stays set even if a later
        // section fails, so a retry also throws.
        if(model!=null) {
            throw new IllegalStateException("Cannot reread a model");
        }

        /*
         *  level [number]
         *  inUnits [true|false]
         *  area [left] [top] [right]
         *  cranes
         *  tasks
         *  boxes
         */

        int level = input.readIntLn("level");
        // Set before inUnits is read, because every readLong after this point may scale by it.
        unit = Level.UNIT;
        inUnits = input.readBoolLn("inUnits");
        input.startLine("area");
        // Area values are read unscaled because the Level constructor multiplies them by UNIT
        // itself.
        long left = input.readLong();
        long top = input.readLong();
        long right = input.readLong();
        input.endLine();

        model = new Level(level,left,top,right);

        // Sections must appear in this order: cranes, then tasks, then boxes.
        readCranes();
        readTasks();
        readBoxes();

        //default
        if (model.getSelCrane() == null) ;

        // error a bit lax, we need to show to the user
        // set correct and incorrect boxes/cranes inside model
        if(!model.isCorrect())                   ;

        // lax allowed as well
        if(!model.findEqui())                    ;

        // Returned whether or not it is correct or stable; findEqui still leaves a stabilizer in
        // the model even when it fails.
        return model;
    }

    /**
     * Cleans up any remaining resources left.
     */
    public void close() throws IOException {
        input.close();
    }

}
