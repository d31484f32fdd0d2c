/*
 * Keeps the pool at poolSize live workers. Every monitorInterval ms while running, it drops null
 * or dead workers and starts replacements named name#worker#N, with a rising index.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

/**
 * 线程池监控器
 */
class PoolMonitor implements Runnable {
	final ThreadPool pool;
	
	PoolMonitor(ThreadPool owner) {
		pool = owner;
	}

	@Override
	public void run() {
		while(pool.running){
			try {
				Thread.sleep(pool.monitorInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			int aliveCount = 0;
			for(int i=0; i< pool.workers.size(); i++){
				if(pool.workers.get(i)!=null && pool.workers.get(i).isAlive()){
					aliveCount++;
				} else {
					// i-- revisits the index that the next element shifted into.
					pool.workers.remove(i--);
				}
			}
			
			// With poolSize 3 and one live worker, two new workers start.
			for(int i=0; i<(pool.poolSize - aliveCount); i++){
				PoolWorker worker = new PoolWorker(pool);
				worker.setName(pool.name+"#worker#"+ (pool.workerIndex++));
				worker.setPriority(pool.workerPriority);
				worker.start();
				pool.workers.add(worker);
			}
		}
	}

}
