/*
 * Unpacks a status word into one boolean per tested bit, and compares two such results field by
 * field. fromBits tests fifteen fixed masks and sets the field whose name matches each mask's
 * hexadecimal value. Bits outside that list, such as 0x02 or anything above 0x08000000, have no
 * field and are ignored. Every field starts false, so a cleared bit needs no branch.
 */
package f.b.b.a.a.session;

public class StatusFlags {
	public boolean flag01      =false;
    public boolean flag04      =false;
    public boolean flag20      =false;
    public boolean flag100     =false;
    public boolean flag200     =false;
    public boolean flag400     =false;
    public boolean flag800     =false;
    public boolean flag2000    =false;
    public boolean flag4000    =false;
    public boolean flag10000   =false;
    public boolean flag80000   =false;
    public boolean flag400000  =false;
    public boolean flag1000000 =false;
    public boolean flag4000000 =false;
    public boolean flag8000000 =false;
	/**
	 * Example: i = 0x0105 contains 0x100, 0x04 and 0x01, so flag100, flag04 and flag01 become true
	 * and every other field stays false. The int masks are widened to long, and all of them are
	 * positive, so no sign bits are added.
	 */
	public static  StatusFlags fromBits(long i) {
		StatusFlags result =  new StatusFlags();
		
		if ((i & 0x00000001) != 0)
			result.flag01 = true;
		if ((i & 0x00000004) != 0)
			result.flag04 = true;
		if ((i & 0x00000020) != 0)
			result.flag20 = true;
		if ((i & 0x00000100) != 0)
			result.flag100 = true;
		if ((i & 0x00000200) != 0)
			result.flag200 = true;
		if ((i & 0x00000400) != 0)
			result.flag400 = true;
		if ((i & 0x00000800) != 0)
			result.flag800 = true;
		if ((i & 0x00002000) != 0)
			result.flag2000 = true;
		if ((i & 0x00004000) != 0)
			result.flag4000 = true;
		if ((i & 0x00010000) != 0)
			result.flag10000 = true;
		if ((i & 0x00080000) != 0)
			result.flag80000 = true;
		if ((i & 0x00400000) != 0)
			result.flag400000 = true;
		if ((i & 0x01000000) != 0)
			result.flag1000000 = true;
		if ((i & 0x04000000) != 0)
			result.flag4000000 = true;
		if ((i & 0x08000000) != 0)
			result.flag8000000 = true;
			
		return result;
	}

	/**
	 * Callers must pass a non-null StatusFlags. Apart from the same-reference shortcut, the cast
	 * runs unchecked, so null throws NullPointerException and another type throws
	 * ClassCastException. Two results are equal when all fifteen fields match.
	 */
	@Override
	public boolean equals(Object o) {
		if (this==o) return true;		
		StatusFlags x = (StatusFlags)o;
			if (flag01      != x.flag01      ) return false;
			if (flag04      != x.flag04      ) return false;
			if (flag20      != x.flag20      ) return false;
			if (flag100     != x.flag100     ) return false;
			if (flag200     != x.flag200     ) return false;
			if (flag400     != x.flag400     ) return false;
			if (flag800     != x.flag800     ) return false;
			if (flag2000    != x.flag2000    ) return false;
			if (flag4000    != x.flag4000    ) return false;
			if (flag10000   != x.flag10000   ) return false;
			if (flag80000   != x.flag80000   ) return false;
			if (flag400000  != x.flag400000  ) return false;
			if (flag1000000 != x.flag1000000 ) return false;
			if (flag4000000 != x.flag4000000 ) return false;
			if (flag8000000 != x.flag8000000 ) return false;
			
		return true;
	}
	
	
	}
