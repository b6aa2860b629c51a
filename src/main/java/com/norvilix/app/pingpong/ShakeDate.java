/*
 * Five static long arrays, each a 50 followed by a repeated value from 100 to 900.
 */
package com.norvilix.app.pingpong;

public class ShakeDate {
	static long [] shake1={
		50,100,100
	};

	static long [] shake2={
		50,300,300
	};

	static long [] shake3={
		50,500,500
	};

	static long [] shake4={
		50,700,700
	};

	static long [] shake5={
		50,900,900
	};
}
