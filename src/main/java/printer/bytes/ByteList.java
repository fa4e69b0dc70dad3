/*
 * Collects bytes in a growable list and copies them out as a byte[]. Ints from 0 to 255 enter
 * through addInts or addUnsigned, which fold them into Java's signed byte range.
 */
package printer.bytes;

import java.util.ArrayList;
import java.util.List;

public class ByteList {

    List<Byte> bytes = new ArrayList<Byte>();


    public ByteList(){
        bytes = new ArrayList<Byte>();
    }

    public void add(byte b){
        bytes.add(b);
    }

    public void append(ByteList other){
        this.addAll(other.toByteArray());
    }

    public void addAll(byte[] list){

        if (list == null) return;

        for (int i=0; i < list.length; i++)
            bytes.add(list[i]);
    }

    public void addInts(int[] list){

        if (list == null) return;

        for (int i=0; i < list.length; i++)
            addUnsigned(list[i]);
    }

    public byte[] toByteArray(){

        byte[] out = new byte[this.size()];
        for (int i = 0; i < bytes.size(); i++)
            out[i] = bytes.get(i).byteValue();

        return out;
    }

    public void addUnsigned(int data){

        // Values above 255 are dropped without error. Values 128 to 255 are shifted down by 256,
        // so 200 is stored as -56, which has the same bit pattern. A negative int is cast as it
        // is.
        if (data > 255) return;
        if (data >= 128) data -= 256;

        byte b = (byte) data;
        add(b);
    }

    public int size(){
        return this.bytes.size();
    }

}
